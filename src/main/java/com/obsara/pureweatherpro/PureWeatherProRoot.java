package com.obsara.pureweatherpro;

/**
 * Declares no members, so the compiler supplies only a public no-argument constructor.
 */
public final class PureWeatherProRoot {
}
