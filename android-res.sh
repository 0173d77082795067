#!/usr/bin/env bash
# Called by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied, puts their classes.jar
# into target/classes (test AARs into target/test-classes), then runs Debian's aapt (v1) over the app's res/ plus
# every library res/ -> R.java for the app and each library package + target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target FW=/usr/share/android-framework-res/framework-res.apk APP_PKG=${1:-com.zennelor.videowallpaper}
command -v aapt >/dev/null && [ -f $FW ] || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip; }
# every build starts clean: Hilt skips a root that it finds already processed in target/classes
rm -rf $T/aar $T/res-libs $T/generated-sources $T/classes $T/test-classes $T/kaptStubs
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/res-libs
S=() PKGS=(com.norbelia.total)   # the in-house SDK shares the app's res, so its R is made like a library's
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar-files/$scope/*.aar; do
    n=$(basename "$aar" .aar) d=$T/aar/$scope/$n
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" $T/res-libs/$n; S+=(-S $T/res-libs/$n)
      PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
    fi
  done
done
# aapt v1 + API-29 framework: drop resource folders for API 30+ and the API-31 attribute android:lStar
find $T/res-libs -mindepth 2 -maxdepth 2 -type d | grep -E -- '-v(3[0-9]|[4-9][0-9])$' | xargs -r rm -rf
# ... and rewrite aapt2-only syntax: <id name=x/>, <macro> (inlined), formats on android: attrs in styleables
sed -n -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s~@macro/\1([^A-Za-z0-9_]|$)~\2\\1~g#p' $T/res-libs/*/values/values.xml > $T/macros.sed
find $T/res-libs -name '*.xml' -print0 | xargs -0 sed -i -E -f $T/macros.sed -f $T/macros.sed -e '/<macro /d
  /<attr name="android:lStar" *\/>/d; /<item name="android:lStar">/d; s/android:lStar="[^"]*"//g
  s#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g
  s#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
find $T/res-libs -path '*/layout*/*.xml' -print0 | xargs -0 sed -i 's#"@id/#"@+id/#g'   # aapt v1: no forward @id refs
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${S[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -J $T/generated-sources/r -F $T/resources.ap_
# library R classes: empty subclasses of the app's R inner classes (static field lookups resolve through the superclass)
APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
sed -i -E 's/public static final class /public static class /
  s/^( *)public static final int (\w+)_lStar = ([0-9]+);/&\n\1public static final int \2_android_lStar = \3;/' $APP_R  # dropped android:lStar -> app lStar
INNER=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' $APP_R)
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG"); do
  mkdir -p $T/generated-sources/r/${p//.//}
  { echo "package $p; public final class R {"; for c in $INNER; do echo " public static final class $c extends $APP_PKG.R.$c {}"; done; echo "}"; } > $T/generated-sources/r/${p//.//}/R.java
done
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" "$APP_PKG" > $T/test-classes/com/android/tools/test_config.properties
