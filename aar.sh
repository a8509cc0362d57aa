#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes,
# their resources and packages to aapt, which writes R and target/resources.ap_.
# The classes of Robolectric's AARs, in target/aar-test, go to target/test-classes.
set -e
rm -rf target/aars target/generated-sources/r
mkdir -p target/aars target/classes target/generated-sources/r
res=""
pkgs=""
for f in target/aar/*.aar; do
    d=target/aars/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    unzip -qo "$d/classes.jar" -d target/classes
    for j in "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
    done
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
for f in target/aar-test/*.aar; do
    unzip -qo "$f" classes.jar -d target/aars/test
    unzip -qo target/aars/test/classes.jar -d target/test-classes
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res \
    --extra-packages "$(echo "$pkgs" | cut -c 2-)" \
    -J target/generated-sources/r -F target/resources.ap_
