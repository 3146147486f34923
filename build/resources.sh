#!/bin/bash
# Unpacks the support library AARs, puts their classes on the class path and runs Debian's aapt,
# which makes R for the app and for every support package with resources, and target/resources.ap_.
set -e
out="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=()
packages=()
# each AAR's classes go into the class folder once; an emptied class folder takes them all again
[ -d "$out/classes/android/support" ] || rm -f "$out"/aars/*/.on-class-path
for aar in "$out"/aars/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$out/aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.on-class-path" ]; then
        (cd "$out/classes" && jar xf "$dir/classes.jar")
        touch "$dir/.on-class-path"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$out/classes/META-INF"
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.obvarex.youren
PROPS
