#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources): build/aapt.sh <project dir> <build dir>
# Unpacks each AAR that copy-dependencies put in <build dir>/aars, adds its classes to
# <build dir>/classes, runs aapt v1 over the app's and the AARs' resources (R.java for every
# package, resources.ap_ for Robolectric) and writes Robolectric's test_config.properties.
set -eu
base=$1
out=$2
app=com.altavik.marius.musicplayer

rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes/com/android/tools" "$out/generated-sources/r"

res="-S $base/src/main/res"
pkgs=""
late=""
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  unzip -q -o "$aar" -d "$dir"
  case $name in
    # Classes only: support-compat (for SlidingUpPanel's android.support.v4 calls) would clash
    # with androidx core. Unpacked last, never overwriting.
    support-compat-*) late="$late $dir"; continue ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != "$app" ] && pkgs="$pkgs $pkg"
done
for dir in $late; do
  unzip -q -n "$dir/classes.jar" -d "$out/classes"
done
extra=$(printf '%s\n' $pkgs | sort -u | paste -sd: -)
assets=""
[ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app
EOF
[ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets" \
  >> "$out/classes/com/android/tools/test_config.properties"
exit 0
