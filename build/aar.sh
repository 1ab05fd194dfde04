#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml). Maven puts no AAR on a class path and runs no aapt,
# so this script:
#  - unpacks every AAR that the build depends on (target/aars/{main,all}, copied there by
#    maven-dependency-plugin) and puts its classes on the class path: main AARs into
#    target/classes, test-only ones (androidx.test:monitor) into target/test-classes;
#  - runs Debian's aapt over src/main/res and every AAR's res, making com.ju12.app.R and each
#    library's R (target/generated-sources/r) and the resource package Robolectric loads;
#  - writes com/android/tools/test_config.properties, where Robolectric looks for that package;
#  - builds the native stand-ins in stubs/native with gcc (target/native).
# Usage: build/aar.sh [output dir]   (default: target)
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$base/target}
mkdir -p "$out"
out=$(cd "$out" && pwd)
aars=$out/aars
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$out/aar
gen=$out/generated-sources/r
mkdir -p "$unpacked" "$gen" "$out/classes" "$out/test-classes" "$out/native"

unpack() { # aar, dir
    [ -d "$2" ] || { mkdir -p "$2.tmp" && unzip -qo "$1" -d "$2.tmp" && mv "$2.tmp" "$2"; }
}

packages=()
res_args=()
for aar in "$aars"/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    unpack "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out/classes" || true # some hold no class
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
for aar in "$aars"/all/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$aars/main/$name.aar" ] && continue
    dir=$unpacked/$name
    unpack "$aar" "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out/test-classes" || true
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.ju12.app' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$gen" \
    -F "$out/resources.ap_"

mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.ju12.app
EOF

# The native stand-ins (stubs/native/*.c), one shared library each, against the JDK's JNI headers.
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in "$base"/stubs/native/*.c; do
    [ -f "$c" ] || continue
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        -o "$out/native/lib$(basename "$c" .c).so" "$c"
done
