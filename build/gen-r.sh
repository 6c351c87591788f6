#!/bin/bash
# Called by exec-maven-plugin in generate-sources.
# Input : target/aars/*.aar  (copied there by maven-dependency-plugin:copy-dependencies)
# Output: target/classes/**            (classes.jar + libs/*.jar of every AAR, extracted -> compile+test classpath)
#         target/generated-sources/r/  (R.java for the app package + every AAR package that has resources)
#         target/resources.ap_         (aapt-packaged binary resources + manifest, read by Robolectric)
set -euo pipefail
BASE=${1:-.}
APP_PKG=${2:?app package}
cd "$BASE"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: run install.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
# nothing to do when the packed resources are newer than every input
if [ -f "$T/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$T/aars" -newer "$T/resources.ap_" | head -1)" ]; then
  exit 0
fi
rm -rf "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes"
RES_ARGS=(-S src/main/res)
ASSET_ARGS=()
[ -d src/main/assets ] && ASSET_ARGS+=(-A src/main/assets)
PKGS=()
# the app's res first, then the AARs' in name order
mapfile -t AARS < <(ls "$T"/aars/*.aar)
for aar in "${AARS[@]}"; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  mkdir -p "$d"
  (cd "$d" && jar xf "$OLDPWD/$aar")
  if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$OLDPWD/$d/classes.jar"); fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "$OLDPWD/$j"); done
  rm -rf "$T/classes/META-INF/MANIFEST.MF"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    perl "$(dirname "$0")/sanitize-res.pl" "$d/res"
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$pkg")
  fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
