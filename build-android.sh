#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin has copied
# every AAR to $out/aar/<scope>/<groupId>.<artifactId>.aar. Needs aapt, android-framework-res, unzip.
#  - AAR classes: compile scope -> $out/classes, test scope -> $out/test-classes
#  - aapt: R.java for the app and for each library package -> $out/generated-sources/r,
#    and the resource APK $out/resources.ap_ that Robolectric loads (test_config.properties)
set -eu
cd "$(dirname "$0")"
out=${1:-target}
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res="" assets="" pkgs=""
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
for aar in "$out"/aar/*/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case $aar in "$out"/aar/test/*) dest="$out/test-classes" ;; *) dest="$out/classes" ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  [ "$dest" = "$out/classes" ] || continue
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -d "$d/assets" ]; then assets="$assets -A $d/assets"; fi
  # a library gets its own R class only if it has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
