#!/usr/bin/env bash
# Build step before compiling: copies the sources that are built (src/main/java and stubs/ minus the
# pom's excluded.sources) to target/main-java, unpacks the AARs that Maven resolved onto the class
# path, and links the resources with Debian's aapt into R classes and the resource apk for Robolectric.
set -euo pipefail
base=$1 target=$2 classes=$3 testclasses=$4 excluded=${5:-}
fw=/usr/share/android-framework-res/framework-res.apk
src=$target/main-java
rm -rf "$src" && mkdir -p "$src" "$classes" "$testclasses"
cp -r "$base/src/main/java/." "$src/"
# stubs/ holds stand-ins for libraries that no registry serves (built with the app) and the shop server
# (stubs/server, built with the tests)
[ -d "$base/stubs" ] && find "$base/stubs" -path "$base/stubs/server" -prune -o \( -name '*.java' -o -name '*.kt' \) -print | while read -r f; do
  pkg=$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1)
  mkdir -p "$src/${pkg//.//}" && cp "$f" "$src/${pkg//.//}/"; done
for f in $excluded; do rm -f "$src/$f"; done

unpack() { # $1 aar, $2 directory for its classes
  local name dir; name=$(basename "$1" .aar); dir=$target/aars/$(printf '%03d' "$n")-$name
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$dir"; else (cd "$dir" && jar xf "$1"); fi
  if [ -f "$dir/classes.jar" ]; then (cd "$2" && if command -v unzip >/dev/null; then unzip -qo "$dir/classes.jar"; else jar xf "$dir/classes.jar"; fi); fi
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && unzip -qo "$j"); done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither <id name=.../> in values nor a format on android: attrs
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  n=$((n + 1))
}
rm -rf "$target/aars"; n=1; res_args=(); pkgs=(); assets=()
IFS=: read -r -a aars < <(cat "$target/aars.txt"; echo)
for a in "${aars[@]}"; do [ -n "$a" ] && unpack "$a" "$classes"; done
IFS=: read -r -a taars < <(cat "$target/test-aars.txt" 2>/dev/null; echo)
for a in "${taars[@]}"; do [ -n "$a" ] && { saved=("${res_args[@]}"); savedp=("${pkgs[@]}"); saveda=("${assets[@]}"); unpack "$a" "$testclasses"; res_args=("${saved[@]}"); pkgs=("${savedp[@]}"); assets=("${saveda[@]}"); }; done

gen=$target/generated-sources/aapt
rm -rf "$gen" && mkdir -p "$gen" "$target/aapt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets" "${assets[@]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$gen" -F "$target/aapt/resources.ap_"
