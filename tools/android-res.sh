#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unzips the classes of every AAR dependency into target/classes (test-only AARs into target/test-classes);
#  2. runs Debian's aapt over the app's res and the AARs' res: R.java for the app packages and every library
#     package that reads its own R, and the resource APK;
#  3. writes com/android/tools/test_config.properties, which Robolectric reads.
# Incremental: AARs already unzipped and unchanged resources are skipped.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR_DIR=$BUILD_DIR/aar
GEN=$BUILD_DIR/generated-sources/aapt
APK=$BUILD_DIR/resources.ap_
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
mkdir -p "$AAR_DIR/x" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" "$GEN"
exec 9>"$AAR_DIR/.lock"
flock 9

aars() { tr ':' '\n' <"$1" | sed '/^$/d'; }

unpack() { # $1 aar, $2 class output dir; prints the unzipped folder
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)-$(printf %s "$aar" | md5sum | cut -c1-8)
  dir=$AAR_DIR/x/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'; done
    touch "$dir/.done"
  fi
  echo "$dir"
}

compile_list=$(aars "$AAR_DIR/compile-aars.txt")
res_args=() packages=()
while read -r aar; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" "$BUILD_DIR/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case " ${packages[*]:-} " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
  fi
done <<<"$compile_list"
while read -r aar; do
  [ -n "$aar" ] || continue
  grep -qxF "$aar" <<<"$compile_list" || unpack "$aar" "$BUILD_DIR/test-classes" >/dev/null
done < <(aars "$AAR_DIR/test-aars.txt")

extra=$(IFS=:; echo "${EXTRA_APP_PACKAGES:+$EXTRA_APP_PACKAGES:}${packages[*]}")
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
stamp_inputs=("$MANIFEST" "$RES" "$AAR_DIR/compile-aars.txt" "${BASH_SOURCE[0]}")
[ -d "$BASEDIR/src/main/assets" ] && stamp_inputs+=("$BASEDIR/src/main/assets")
if [ ! -f "$APK" ] || [ -n "$(find "${stamp_inputs[@]}" -newer "$APK" -print -quit)" ]; then
  tmp=$(mktemp -d) && mkdir -p "$tmp/gen"
  trap 'rm -rf "$tmp"' EXIT
  "$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -S "$RES" "${res_args[@]}" "${asset_args[@]}" \
    -I "$FRAMEWORK_RES" --extra-packages "$extra" -J "$tmp/gen" -F "$tmp/resources.ap_"
  (cd "$tmp/gen" && find . -name R.java) | while read -r r; do
    mkdir -p "$GEN/$(dirname "$r")"
    cmp -s "$tmp/gen/$r" "$GEN/$r" || cp "$tmp/gen/$r" "$GEN/$r"
  done
  mv "$tmp/resources.ap_" "$APK"
else
  echo "android-res: resources up to date"
fi

mkdir -p "$BUILD_DIR/test-classes/com/android/tools"
cat >"$BUILD_DIR/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
