/*
 * An empty final class with no fields, constructors or methods.
 */
package com.obsara.pureweatherpro;

public final class PureWeatherProRoot {
}
