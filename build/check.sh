#!/usr/bin/env bash
# Quick compile check while the build is incomplete: regenerates R from src/main/res into a scratch
# folder, compiles src/main/java and stubs/java (with --test also stubs/server and src/test/java)
# there, and prints javac's errors, only those of files whose path contains FILTER if one is given.
# Usage: build/check.sh [--test] [FILTER]
set -uo pipefail
cd "$(dirname "$0")/.."
tests=0; [ "${1:-}" = "--test" ] && { tests=1; shift; }
filter=${1:-}
[ -d target/aar-classes ] && [ -f target/aapt-command.txt ] || mvn -q -B generate-sources >/dev/null
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
[ -f target/test-cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt >/dev/null
tmp=$(mktemp -d /tmp/check.XXXXXX)
mkdir -p "$tmp/gen" "$tmp/out"
cmd=$(sed "s#-J [^ ]*#-J $tmp/gen#; s#-F [^ ]*#-F $tmp/res.ap_#" target/aapt-command.txt)
if ! eval "$cmd" > "$tmp/aapt.log" 2>&1; then echo "== aapt failed:"; grep -v 'libpng warning' "$tmp/aapt.log"; fi
cp=target/aar-classes:$(cat target/cp.txt)
dirs="src/main/java stubs/java $tmp/gen"
if [ $tests = 1 ]; then cp=$cp:target/test-classes:$(cat target/test-cp.txt); dirs="$dirs stubs/server src/test/java"; fi
find $dirs -name '*.java' 2>/dev/null > "$tmp/files"
javac -d "$tmp/out" -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -cp "$cp" @"$tmp/files" > "$tmp/err" 2>&1
awk -v f="$filter" '/^[^ ].*\.java:[0-9]+: error:/ {show = (f == "" || index($0, f) > 0); if (show) n++} show {print} END {print n+0 " errors" (f == "" ? "" : " in files matching " f)}' "$tmp/err"
grep -E '^[0-9]+ errors?$' "$tmp/err" | sed 's/^/all files: /'
rm -rf "$tmp"
