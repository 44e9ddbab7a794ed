#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aar/{main,test},
# puts their classes on the class path, runs Debian's aapt over the app's and the AARs'
# resources to make R (and R2, ButterKnife's copy of R) and the resource apk, and writes the
# config with which Robolectric finds that apk and the manifest.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PACKAGES="com.belmedor.chargenew com.belmedor.boardingcode com.belmedor.netcar com.belmedor.bus com.belmedor.custom"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=()
extra="$(echo $APP_PACKAGES | tr ' ' ':')"
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      extra="$extra:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
    fi
  done
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

for pkg in $APP_PACKAGES; do
  dir="$T/generated-sources/r/${pkg//.//}"
  sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.belmedor.tmbus
PROPS
