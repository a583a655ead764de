#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks every AAR that target/aars holds, puts its classes
# into target/classes, links src/main/res with every AAR's res through aapt, and writes R.java for
# the app and each library package plus the resource APK that Robolectric loads.
set -euo pipefail
out=target; res_args=(); packages=()
mkdir -p "$out/classes" "$out/generated-sources/r"
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(printf "%s\n" "${packages[@]}" | sort -u | paste -sd:)
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -m -J "$out/generated-sources/r" \
    ${extra:+--extra-packages "$extra"} -F "$out/resources.ap_"
