#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by Maven in generate-sources: unzips the
# AARs that Maven copied, puts the classes of the app's AARs into target/classes, and compiles the
# app's resources with those of the AARs into the R classes and the resource apk that Robolectric
# reads.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar target/test-aar/*.aar; do
    rm -rf "${aar%.aar}"
    unzip -qo "$aar" -d "${aar%.aar}"
done
res=(-S src/main/res)
packages=()
for aar in target/aar/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -d "$aar/res" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.apk
# The app keeps its own Manifest class in src/main/java.
rm -f target/generated-sources/r/com/zallenix/IUser/Manifest.java
