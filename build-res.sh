#!/usr/bin/env bash
# Called by the pom (generate-sources): unzips the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes into target/classes, then lets aapt make R and
# target/resources.ap_ from the app's resources and those of the AARs.
set -e
base=$(cd "$(dirname "$0")" && pwd)
cd "$base/target/aars"
mkdir -p ../classes ../generated-sources/r
res=''; pkgs=''
for a in *.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d ../classes; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d ../classes; fi; done
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res --auto-add-overlay \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J ../generated-sources/r -F ../resources.ap_
