#!/usr/bin/env bash
# Compiles the whole tree (src/main/java, stubs/java, generated R) into a private folder,
# without touching target/: for checking a change while Maven may be running elsewhere.
# Usage: build/check.sh [folder]   (needs target/aars and target/classpath.txt from 'mvn initialize')
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$(mktemp -d /tmp/check.XXXX)}
bash "$base/build/aar.sh" "$out" 2>&1 | grep -v 'caution: excluded\|ANDROID_AAPT_IGNORE' >&2
find "$base/src/main/java" "$base/stubs/java" "$out/generated-sources/r" -name '*.java' > "$out/sources.txt" 2>/dev/null
javac -nowarn -encoding UTF-8 -source 1.8 -target 1.8 -proc:none -Xmaxerrs 5000 \
    -cp "$(cat "$base/target/classpath.txt"):$out/classes" -d "$out/classes" @"$out/sources.txt" 2>&1 \
    | grep -v '^warning: \[options\]\|^Note:'
echo "check output: $out"
