#!/usr/bin/env bash
# Run by the Maven build (generate-sources), from target/: puts the classes of every copied AAR
# into target/classes (Maven puts no AAR on a class path) and links the manifest with aapt for
# Robolectric, which finds it through com/android/tools/test_config.properties.
# Arguments: the project's root, the framework-res.apk to link against.
set -euo pipefail
root=$1
framework=$2
mkdir -p classes aar-tmp test-classes/com/android/tools
for aar in aars/*.aar; do
    [ -e "$aar" ] || continue
    rm -rf aar-tmp/*
    (cd aar-tmp && jar xf "../$aar" classes.jar 2>/dev/null || true)
    if [ -f aar-tmp/classes.jar ]; then
        (cd classes && jar xf ../aar-tmp/classes.jar)
    fi
done
rm -rf classes/META-INF
# The manifest's com.google.android.gms.version (which Gradle merges in from play-services-basement)
# names that AAR's google_play_services_version, so its resources are linked with the app's.
rm -rf aar-tmp/*
(cd aar-tmp && jar xf ../aars/play-services-basement-*.aar res)
aapt package -f -M "$root/src/main/AndroidManifest.xml" -S aar-tmp/res -I "$framework" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galsaria.mobile\n' \
    "$root/src/main/AndroidManifest.xml" "$PWD/resources.ap_" \
    > test-classes/com/android/tools/test_config.properties
