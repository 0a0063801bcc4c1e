#!/usr/bin/env bash
# Build step shared by both modules (run by exec-maven-plugin in generate-sources).
# Maven resolves the AARs; this puts their classes on the class paths, links the module's res/ with
# each AAR's res/ through Debian's aapt (R for the manifest package, the module's extra packages and
# every library package with resources, plus the resource package), and writes Robolectric's config.
# Usage: android-res.sh <module dir> <extra app packages, colon-separated>
set -euo pipefail
mod=$1
extra=${2:-}
t=$mod/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

main=$(tr ':' '\n' < "$t/aars-main.txt")
resdirs=()
n=0
for aar in $(tr ':' '\n' < "$t/aars-test.txt"); do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    dir=$t/aar/$n-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    # test-only AARs (such as androidx.test:monitor) go to the test class path
    dest=$t/test-classes
    grep -qxF "$aar" <<< "$main" && dest=$t/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ "$dest" = "$t/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # aapt v1 does not read the <id name="..."/> shorthand
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        resdirs+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        extra=${extra:+$extra:}$pkg
    fi
done

aapt package -f -m --auto-add-overlay -M "$mod/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" -S "$mod/src/main/res" "${resdirs[@]}" \
    ${extra:+--extra-packages "$extra"}

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$mod/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$mod/src/main/AndroidManifest.xml" | head -n 1)
PROPS
