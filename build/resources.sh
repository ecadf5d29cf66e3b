#!/bin/bash
# Puts the AARs' classes on the class path (Maven puts none there) and builds R and the
# resource package with Debian's aapt from src/main/res and every AAR's resources.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=(-S src/main/res)
packages=()
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$T/aar/$name
  case "$aar" in */test/*) [ -e $T/aars/main/$name.aar ] && continue; classes=$T/test-classes ;; *) classes=$T/classes ;; esac
  if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$out" && mkdir -p "$out" && unzip -qo "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
  fi
  [ "$classes" = $T/classes ] || continue
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res_args[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
# The first commit holds its own Manifest class; keep only that one.
rm -f $T/generated-sources/r/com/garreren/tenant/app/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.garreren.tenant.app
PROPS
