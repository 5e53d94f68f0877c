#!/usr/bin/env bash
# Run by exec-maven-plugin after copy-dependencies: unpacks each AAR's classes onto the class path
# (test-only AARs into test-classes) and gives every AAR's res/ with src/main/res to one aapt run,
# which writes R.java for the app and each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
ANDROID_JAR=${3:-/usr/share/android-framework-res/framework-res.apk}
EXPLODED=$TARGET/aars/x
RJAVA=$TARGET/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$EXPLODED"

manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(manifest_pkg "$MANIFEST")

explode() {
  local d=$EXPLODED/$(basename "$1" .aar)
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  fi
  echo "$d"
}

# aapt v1 rejects some aapt2-era resources: rewrite a copy
sanitize_res() {
  local dst=$TARGET/aars/res/$(basename "$1")
  rm -rf "$dst"; mkdir -p "$(dirname "$dst")"; cp -r "$1/res" "$dst"
  find "$dst" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$dst" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  echo "$dst"
}

unpack_jars() {
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
}

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
declare -A seen=()
shopt -s nullglob
for f in "$TARGET"/aars/main/*.aar; do
  d=$(explode "$f")
  unpack_jars "$d" "$TARGET/classes"
  pkg=$([ -f "$d/AndroidManifest.xml" ] && manifest_pkg "$d/AndroidManifest.xml" || true)
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [ -z "${seen[$pkg]-}" ]; then
    seen[$pkg]=1; pkgs+=("$pkg")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$(sanitize_res "$d")")
  fi
done

for f in "$TARGET"/aars/all/*.aar; do
  [ -f "$TARGET/aars/main/$(basename "$f")" ] && continue
  unpack_jars "$(explode "$f")" "$TARGET/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]-}")
rm -rf "$RJAVA" && mkdir -p "$RJAVA"
aapt package -f -m -J "$RJAVA" -M "$MANIFEST" "${res_args[@]}" --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} -A "$BASEDIR/src/main/assets" -I "$ANDROID_JAR" -F "$TARGET/resources.ap_"
