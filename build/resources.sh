#!/usr/bin/env bash
# Makes R.java (the app's and each AAR's package) and the resource package that Robolectric reads,
# with Debian's aapt, from src/main/res and the res/ of each AAR that the build copied out, and puts
# each AAR's classes.jar into the class output (androidx.test's monitor into the tests' only).
# Usage: resources.sh <build dir> <framework-res.apk>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=$2
for file in "$out"/aars/*.aar; do
  dir=${file%.aar}
  [ -d "$dir" ] && [ "$dir" -nt "$file" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$file")
done
res=(-S "$base/src/main/res")
packages=()
for aar in "$out"/aars/*/; do
  case "$aar" in *androidx.test*) continue ;; esac
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
config="$out/generated-test-resources/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lc.meiyouquan
PROPS
unpack() { [ -f "$2/.$3" ] && [ "$2/.$3" -nt "$1" ] && return; mkdir -p "$2"; (cd "$2" && jar xf "$1" && rm -rf META-INF && touch ".$3"); }
for aar in "$out"/aars/*/; do
  name=$(basename "$aar")
  [ -f "$aar/classes.jar" ] || continue
  case "$name" in androidx.test*) unpack "$aar/classes.jar" "$out/test-classes" "$name" ;;
    *) unpack "$aar/classes.jar" "$out/classes" "$name" ;; esac
done
