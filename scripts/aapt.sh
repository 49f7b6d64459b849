#!/bin/bash
# Unpacks the libraries' AARs (copied by maven-dependency-plugin to target/aar), puts their classes
# in target/classes, and links the app's and the libraries' resources with Debian's aapt into
# target/generated-sources/r (R classes) and target/resources.ap_ (read by Robolectric).
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=() PKGS=()
for f in $T/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$f")")
    # aapt rejects <id name="x"/> in values; the same resource as <item type="id"> links.
    [ -d "$d/res/values" ] && sed -i 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#g' "$d"/res/values/*.xml
  fi
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../../$d/classes.jar" && rm -rf META-INF)
  [ "$(basename "$d")" = material ] && continue
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && RES+=(-S "$d/res")
done
# Of Material's resources, only those that the carousel reads at run time.
mkdir -p $T/material-res/values
python3 - $T/aar/material/res/values/values.xml $T/material-res/values/values.xml <<'PY'
import sys, xml.etree.ElementTree as ET
keep = {"m3_carousel_debug_keyline_width", "m3_carousel_gone_size", "m3_carousel_small_item_size_min",
        "m3_carousel_small_item_size_max", "Carousel", "MaterialShape", "ShapeAppearance"}
out = ET.Element("resources")
for e in ET.parse(sys.argv[1]).getroot():
    if e.get("name") in keep and e.tag in ("dimen", "declare-styleable"):
        out.append(e)
ET.ElementTree(out).write(sys.argv[2], encoding="utf-8", xml_declaration=True)
PY
PK=$(IFS=:; echo "${PKGS[*]}"):com.google.android.material
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages "$PK" \
  -M src/main/AndroidManifest.xml -S src/main/res -S $T/material-res "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=x.devslop.app
P
