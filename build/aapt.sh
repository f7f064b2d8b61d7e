#!/usr/bin/env bash
# Generate-sources step of the Maven build: unpacks the AAR dependencies that maven-dependency-plugin
# copied to target/aar-files, puts their classes on the class paths, makes R with Debian's aapt from
# src/main/res and each AAR's res, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
fw=/usr/share/android-framework-res/framework-res.apk
# AARs are unpacked once per build directory (mvn clean starts over).
fresh=true
[ -f "$t/aar/.done" ] && fresh=false
$fresh && rm -rf "$t/aar" "$t/aar-res"
rm -rf "$t/generated-sources/aapt"
mkdir -p "$t/aar" "$t/aar-res" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt" "$t/aapt"

unpack_classes() { # $1 unpacked aar dir, $2 class output dir
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd "$2" && jar xf "$jar")
  done
  rm -rf "$2/META-INF/versions"
}

res_args=()
packages=()
for aar in "$t"/aar-files/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  new=$fresh; [ -d "$dir" ] || new=true
  if $new; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    unpack_classes "$dir" "$t/classes"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fixed="$t/aar-res/$name"
  if $new && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$fixed"
    # Debian's aapt 1 reads an older resource syntax: fix copies of the AAR res, never the AARs.
    find "$fixed" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
      s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;' {} +
    find "$fixed" -name '*.xml' \( -path '*/layout*' -o -path '*/xml*' \) -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  if [ -d "$fixed" ]; then
    res_args+=(-S "$fixed")
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
for aar in "$t"/aar-files/test/*.aar; do
  [ -f "$aar" ] && $fresh || continue
  dir="$t/aar/test-$(basename "$aar" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  unpack_classes "$dir" "$t/test-classes"
done

touch "$t/aar/.done"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.belmevex.easyfrench$' | paste -sd:)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$fw" "${assets[@]}" \
  -J "$t/generated-sources/aapt" -F "$t/aapt/resources.ap_" --extra-packages "$extra"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/aapt/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.belmevex.easyfrench
PROPS
