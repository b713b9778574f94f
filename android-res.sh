#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   bash android-res.sh <basedir> <build-dir>
# Needs: aapt, android-framework-res, unzip (Debian packages).
# Input:  <build-dir>/aar-list.txt  (':'-separated AAR paths, written by dependency:build-classpath)
# Output: AAR classes unpacked into <build-dir>/classes (on compile + test class path),
#         R.java for the app and every library package in <build-dir>/generated-sources/r,
#         resource apk <build-dir>/android/resources.ap_,
#         <build-dir>/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

BASEDIR=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

AARS=$OUT/aars
CLASSES=$OUT/classes
CLASSES_STAMPS=$CLASSES/META-INF/unpacked-aars
GEN=$OUT/generated-sources/r
APKDIR=$OUT/android
mkdir -p "$AARS" "$CLASSES" "$GEN" "$APKDIR"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)

res_args=()
pkgs=()
# Maven's resolution order: direct dependencies first, so their resources win over their dependencies'.
IFS=':' read -r -a aar_files <<< "$(tr -d '\n' < "$OUT/aar-list.txt")"
for aar in "${aar_files[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$AARS/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 can't read some things that aapt2-era AARs contain; rewrite them:
    #  - <id name="x"/>                          -> <item type="id" name="x"/>
    #  - <attr name="android:x" format="..."/>   -> <attr name="android:x"/>  (framework attrs can't be redefined)
    #  - "@id/x" forward references in layouts   -> "@+id/x"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id(\s+name="[^"]*"\s*)/>}{<item type="id"$1/>}g;
        s{<id(\s+name="[^"]*"\s*)>\s*</id>}{<item type="id"$1/>}g;
        s{<attr((?:\s+[a-z]+="[^"]*")*?)\s+format="[^"]*"((?:\s+[a-z]+="[^"]*")*?\s+name="android:)}{<attr$1$2}g;
        s{(<attr(?:\s+[a-z]+="[^"]*")*?\s+name="android:[^"]*"(?:\s+[a-z]+="[^"]*")*?)\s+format="[^"]*"}{$1}g;
      '
      find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    fi
    touch "$dir/.unpacked"
    rm -f "$CLASSES_STAMPS/$name"
  fi
  # the AAR's classes go into target/classes, which Maven puts on the compile and test class paths
  if [ ! -f "$CLASSES_STAMPS/$name" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES" -x 'META-INF/*' 2>/dev/null; fi
    done
    mkdir -p "$CLASSES_STAMPS"; touch "$CLASSES_STAMPS/$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
  fi
done

# the payment SDK's resources live in the app's res; its R class is com.obsaria.android.sdk.R
pkgs+=(com.obsaria.android.sdk)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets_args=()
[ -d "$APP_ASSETS" ] && assets_args=(-A "$APP_ASSETS")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -S "$APP_RES" "${res_args[@]}" \
  "${assets_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$APKDIR/resources.ap_"

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APKDIR/resources.ap_
android_merged_assets=$APP_ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-res.sh: ${#aar_files[@]} AARs, R for $APP_PKG + ${#pkgs[@]} library packages, resource apk $APKDIR/resources.ap_"
