#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: each classes.jar onto the
# class path (androidx.test's for the tests only), each res/ after the app's own into aapt, which
# writes R.java for the app and every library package, and the resource apk that Robolectric reads.
# Usage: resources.sh PROJECT_DIR FRAMEWORK_RES_APK
set -e
base=$1
cd "$base/target/aars"
res=''
pkgs=''
mkdir -p ../classes ../test-classes ../generated-sources/r
for aar in *.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  case $d in androidx.test*) out=../test-classes ;; *) out=../classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([a-z0-9._]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res -A "$base/src/main/assets" \
  -I "$2" -J ../generated-sources/r -F ../resources.ap_
