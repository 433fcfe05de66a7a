#!/usr/bin/env bash
# Run by Maven in generate-sources, with the build folder as its argument. Maven has no AAR support:
# this unpacks the AARs that it copied into <build>/aar, puts their classes into <build>/classes,
# links the app's resources with theirs through aapt (R.java of the app is committed; aapt's own R
# classes go to the libraries' packages), and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
build=$1
res=(-S src/main/res)
packages=()
for aar in "$build"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$build/classes" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$build/generated-r"
mkdir -p "$build/generated-r" "$build/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --custom-package androidx.core --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$build/generated-r" -F "$build/resources.ap_"
find "$build/generated-r" -name R.java -print0 | xargs -0 javac -nowarn -d "$build/classes"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(cd "$build" && pwd)/resources.ap_
android_custom_package=zeka.aesthetic.wallpapers
PROPERTIES
