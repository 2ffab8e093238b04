#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks the AARs that Maven copied to <target>/aars,
# puts their classes on the class path, runs aapt for R.java and the resources apk, and writes
# the properties file through which Robolectric finds the manifest and that apk.
set -euo pipefail
base="$(cd "$(dirname "$0")" && pwd)"
target="$1"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "build-res.sh: aapt is missing (apt-get install aapt)" >&2; exit 1; }
[ -f "$framework" ] || { echo "build-res.sh: $framework is missing (apt-get install android-framework-res)" >&2; exit 1; }

res_args=()
packages=(cn.evmerix.base cn.evmerix.base.region)
for scope in main test; do
  if [ "$scope" = main ]; then classes="$target/classes"; else classes="$target/test-classes"; fi
  mkdir -p "$classes"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir="$target/aar-x/$scope/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ]; }
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && packages+=("$pkg")
      # androidx.core (for Nordic DFU) holds the same resources as support-compat, with attrs of
      # other formats: its R is made from support-compat's resources.
      [ "$pkg" = androidx.core ] || res_args+=(-S "$dir/res")
    fi
  done
done

gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.evmerix.fitcooker
EOF
