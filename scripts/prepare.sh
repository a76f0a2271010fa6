#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml):
#  1. copies the sources, less the files in scripts/excluded.txt, to target/sources;
#  2. unpacks each AAR that copy-dependencies put in target/aars: its classes into target/classes,
#     its res/ kept for aapt (aapt v1 wants <item type="id"> where newer AARs write <id>, and no
#     format on a framework attr);
#  3. runs aapt over src/main/res and the AARs' res: R for every package the code imports,
#     and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$1
t=$base/target
src=$base/src/main/java

rm -rf "$t/sources"
mkdir -p "$t/sources" "$t/classes" "$t/aar"
(cd "$src" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$t/all-sources.txt"
sed "/^#/d" "$base/scripts/excluded.txt" | sed '/^$/d' | sort > "$t/excluded-sorted.txt"
comm -23 "$t/all-sources.txt" "$t/excluded-sorted.txt" > "$t/built-sources.txt"
tar -C "$src" -cf - -T "$t/built-sources.txt" | tar -C "$t/sources" -xf -
if [ -d "$base/stubs" ]; then
  find "$base/stubs" -type f \( -name '*.kt' -o -name '*.java' \) | while read -r f; do
    rel=${f#"$base/stubs/"}; mkdir -p "$t/sources/stubs/$(dirname "$rel")"; cp "$f" "$t/sources/stubs/$rel"
  done
fi

res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[a-z|]+" name="android:#<attr name="android:#g' {} +
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# R packages that the code imports besides the manifest's own
packages+=($(sed "/^#/d;/^$/d" "$base/scripts/r-packages.txt"))
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

# stubs/secrets: the stand-in native library `secrets` (see stubs/secrets/secrets.c)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$t/native"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" "$base/stubs/secrets/secrets.c" -o "$t/native/libsecrets.so"
