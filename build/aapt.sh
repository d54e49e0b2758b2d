#!/usr/bin/env bash
# Unpacks the aar libraries that Maven resolved, puts their classes on the class path and runs
# Debian's aapt over the app's res and the libraries' res: it writes R.java and resources.ap_.
# Called by Maven (exec-maven-plugin) in generate-sources: build/aapt.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # extract <zip> <dir> [files]
  local zip=$1 dir=$2; shift 2
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dir"
  else (cd "$dir" && jar xf "$zip" "$@"); fi
}

# Libraries are layered: a library's res comes before the res of the libraries it builds on,
# so that its overrides win (the first -S wins).
order="design appcompat-v7 recyclerview-v7 cardview-v7 transition animated-vector-drawable support-vector-drawable support-media-compat support-core-ui support-fragment support-core-utils support-compat"
res_args=(-S "$base/src/main/res")
packages=()
unpack() { # unpack <aar> <classes dir>
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  rm -rf "$dir"; extract "$aar" "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$classes"
  done
  return 0
}
mkdir -p "$target/classes" "$target/test-classes"
names=()
for aar in "$target"/aar-files/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$target/classes"; names+=("$(basename "$aar" .aar)")
done
for aar in "$target"/aar-test-files/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done
sorted=()
for n in $order; do for m in "${names[@]}"; do [ "$n" = "$m" ] && sorted+=("$m"); done; done
for m in "${names[@]}"; do case " $order " in *" $m "*) ;; *) sorted+=("$m");; esac; done
for name in "${sorted[@]}"; do
  dir="$target/aar/$name"
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  uses=0
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); uses=1; fi
  if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" 2>/dev/null | grep -a -c "${pkg//.//}/R\\$" || true)" != 0 ]; then uses=1; fi
  if [ "$uses" = 1 ] && [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
gen="$target/generated-sources/aapt"
mkdir -p "$gen"
args=(package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework"
  "${res_args[@]}" -J "$gen" -F "$target/resources.ap_")
[ ${#packages[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
echo "aapt ${args[*]}" > "$target/aapt-command.txt"
aapt "${args[@]}"
