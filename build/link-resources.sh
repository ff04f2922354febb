#!/bin/bash
# Unpacks the AAR dependencies onto the class paths and links the resources with Debian's aapt:
# R classes for the app and every library package, and the resource apk that Robolectric loads.
set -e
T="$1"
cd "$(dirname "$0")/.."
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unpack() { # aar-folder classes-folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    x="$T/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    fi
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x "META-INF/*" || [ $? = 11 ]; fi
    done
  done
}
if [ ! -e "$T/classes/.aars-unpacked" ] || [ ! -e "$T/test-classes/.aars-unpacked" ]; then
  unpack "$T/aar" "$T/classes"
  unpack "$T/aar-test" "$T/test-classes"
  touch "$T/classes/.aars-unpacked" "$T/test-classes/.aars-unpacked"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.britezo.moviemanager
P
# Links again only when a resource or the manifest changed.
if [ -e "$T/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$T/resources.ap_" | head -1)" ]; then
  exit 0
fi
args=(-S src/main/res)
pkgs=""
for aar in "$T"/aar/*.aar; do
  x="$T/aar-x/$(basename "$aar" .aar)"
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && args+=(-S "$x/res")
  [ -d "$x/assets" ] && [ -n "$(ls -A "$x/assets")" ] && args+=(-A "$x/assets")
  p=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="$pkgs${pkgs:+:}$p"
done
aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
