#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths (androidx.test's
# monitor on the test one), links the AAR and app resources with Debian's aapt2 into one table,
# compiles every package's R from it and writes Robolectric's test config.
set -euo pipefail
t=target r=target/res
rm -rf $r && mkdir -p $r/zip $r/gen $r/lstar/res/values $t/classes $t/test-classes/com/android/tools
pkgs=()
for aar in $t/aar/*.aar; do
  n=$(basename "$aar" .aar) d=$r/$n
  unzip -qo "$aar" -d "$d"
  out=$t/classes; [[ $n == monitor-* ]] && out=$t/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [ -d "$d/res" ] && aapt2 compile --dir "$d/res" -o "$r/zip/$n.zip"
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# framework-res.apk is API 29 and lacks android:attr/lStar, which androidx.core uses.
echo '<manifest package="android"/>' > $r/lstar/AndroidManifest.xml
echo '<resources><public type="attr" name="lStar" id="0x01010647"/><attr name="lStar" format="float"/></resources>' \
  > $r/lstar/res/values/attrs.xml
aapt package -f -x -M $r/lstar/AndroidManifest.xml -S $r/lstar/res -F $r/lstar.apk
aapt2 compile --dir src/main/res -o $r/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk -I $r/lstar.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay $(printf -- '-R %s ' $r/zip/*.zip) -R $r/app.zip \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --java $r/gen -o $t/resources.ap_
javac -nowarn -d $t/classes $(find $r/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.mistplay.hex\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
