#!/usr/bin/env bash
# Unpacks the support-library and butterknife AARs onto the class path and has aapt make R.
# Called by Maven at generate-sources: build-res.sh <classes dir> <test-classes dir> <framework-res.apk>
set -e
classes=$1; testclasses=$2; framework=$3
T=target
rm -rf $T/aar; mkdir -p $T/aar $T/generated-sources/r "$classes" "$testclasses/com/android/tools"
RES="-S src/main/res"; PKGS=""
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p $T/aar/$n && (cd $T/aar/$n && unzip -qo "../../aars/$n.aar")
  [ -f $T/aar/$n/classes.jar ] && (cd "$classes" && unzip -qo "$OLDPWD/$T/aar/$n/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
  [ -d $T/aar/$n/res ] && [ -n "$(ls -A $T/aar/$n/res)" ] && RES="$RES -S $T/aar/$n/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES --extra-packages "${PKGS#:}" \
  -I "$framework" -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.belverix.android\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > "$testclasses/com/android/tools/test_config.properties"
