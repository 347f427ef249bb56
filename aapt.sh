#!/bin/sh
# Build step (run by Maven before compile): puts the AARs' classes into target/classes and links
# the app's resources with theirs by aapt, writing every R.java and the resources apk Robolectric loads.
set -e
T=$PWD/target; mkdir -p $T/classes $T/generated-sources/r
S=""; P=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf $a)
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then (cd $T/classes && jar xf $j); fi; done
  if [ -d $d/res ]; then
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages ${P#:} -F $T/resources.ap_
