#!/usr/bin/env bash
# Called by pom.xml (generate-sources) for the steps plain Maven can't do:
#  1. unpacks the AARs' classes (and libs/*.jar) into target/classes (test AARs into target/test-classes);
#  2. copies the AARs' resources with the rewrites aapt v1 needs, then runs aapt to make every R class
#     (com.zendevia.shopping, com.zendevia.uikit and each AAR package) and the resources apk;
#  3. compiles the R classes into target/classes, before kotlinc runs;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
rm -rf "$T/gen" "$T/aar-res"
mkdir -p "$T/gen" "$T/aar-res"

unpack() { # <aar dir> <classes dir>
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}
for kind in main test; do
  for a in "$T/aar/$kind"/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"
  done
done
for d in "$T"/aar/main/*/; do unpack "$d" "$T/classes"; done
for d in "$T"/aar/test/*/; do [ -d "$d" ] && unpack "$d" "$T/test-classes"; done

RES=(-S "$B/src/main/res")
PKGS=com.zendevia.uikit
for d in "$T"/aar/main/*/; do
  n=$(basename "$d")
  if [ -f "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
  [ -d "$d/res" ] || continue
  r="$T/aar-res/$n"
  cp -r "$d/res" "$r"
  find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  find "$r" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<id name="([^"]*)"><\/id>/<item type="id" name="$1"\/>/g;
    s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g;
    s{<attr\s+format="[^"]*"\s+(name="android:[^"]*")}{<attr $1}g;
    s{<dimen name="([^"]*)">([^<]*%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
  ' {} +
  find "$r" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  RES+=(-S "$r")
done

aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" \
  -J "$T/gen" --custom-package com.zendevia.shopping --extra-packages "$PKGS" -F "$T/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zendevia.shopping
CONF

