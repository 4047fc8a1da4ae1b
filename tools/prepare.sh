#!/bin/bash
# Run by the pom (generate-sources), from the project root.
# 1. Copies src/main/java into target/src-main, less the files named in kept-out.txt (paths below src/main/java/com/galtafen/app/).
# 2. Compiles src/main/res with the AARs' res/ (and src/main/assets) into one resource package with Debian's aapt (v1), against Debian's
#    framework-res.apk: target/res/resources.apk, which Robolectric loads (test_config.properties), and R.java for the
#    app and every library package (target/generated-sources/aapt-r). res/values/public.xml keeps the app's fixed ids.
#    needs: apt-get install -y aapt android-framework-res ; target/aars/*.aar (the pom's copy-aars execution)
set -euo pipefail
app=src/main/java/com/galtafen/app
rm -rf target/src-main && mkdir -p target/src-main
(cd src/main/java && find . -type f | sed 's|^\./||') | grep -vxF -f <(sed -n 's|^\([^#].*\)$|com/galtafen/app/\1|p' kept-out.txt) \
  | tar -C src/main/java -cf - -T - | tar -C target/src-main -xf -
# the hand-written R.java gives way to aapt's, which keeps its ids
rm -f target/src-main/com/galtafen/app/R.java

out=target/res; gen=target/generated-sources/aapt-r
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$out" "$gen" && mkdir -p "$out/res" "$gen"
S=(); P=()
for aar in target/aars/*.aar; do
  n=$(basename "$aar" .aar)
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$out/res/$n" 2>/dev/null || true
  [ -d "$out/res/$n/res" ] && [ -n "$(ls -A "$out/res/$n/res")" ] || { rm -rf "$out/res/$n"; continue; }
  S+=(-S "$out/res/$n/res")
  P+=("$(grep -oE 'package="[^"]+"' "$out/res/$n/AndroidManifest.xml" | cut -d'"' -f2)")
done
# aapt v1 does not know aapt2's <id name=".."/> shorthand, nor android:lStar (API 31), which framework-res.apk (API 29) lacks
grep -rl '<id ' "$out/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
grep -rl 'android:lStar' "$out/res" | xargs -r sed -i -E -e '/<attr name="android:lStar"\s*\/>/d' -e 's#\s*android:lStar="[^"]*"##g'
extra=$(IFS=:; echo "${P[*]}")
# the app's assets (the guided tour's map and script) go into the same package
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I "$FW" --extra-packages "$extra" -J "$gen" -F "$out/resources.apk"
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$out/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galtafen.app
P
echo "[prepare] $(find target/src-main -name '*.kt' | wc -l) Kotlin files to build; resources: $out/resources.apk, $(find "$gen" -name R.java | wc -l) R classes"
