#!/usr/bin/env bash
# Run by Maven in generate-sources (no Android SDK here): unpacks the AARs onto the class path,
# jetifies the android.support ones, compiles the resources with Debian's aapt into R classes and
# a resources apk, and writes Robolectric's test_config.properties.
set -euo pipefail
T=target
A=$T/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$A"
mkdir -p "$A/symbols" "$A/aar" "$A/jetified" "$A/gen" "$A/ids/values" "$T/classes" "$T/test-classes/com/android/tools"

IFS=: read -ra AARS < "$T/aar.classpath" || true

# AARs built on android.support get their references rewritten to androidx.
OLD='/(core-0\.8\.6\.2|library-1\.1\.7|library-1\.3|materialish-progress-1\.0|android-observablescrollview-1\.6\.0)\.aar$'
JETIFY=()
for aar in "${AARS[@]}"; do
    [[ "$aar" =~ $OLD ]] && JETIFY+=("$aar")
done
JETIFY_IN=$(IFS=:; echo "${JETIFY[*]}") JETIFY_OUT="$A/jetified" jshell --class-path "$(ls $T/jetifier/*.jar | paste -sd:)" - <<'EOF' > "$A/jetifier.log" 2>&1
import com.android.tools.build.jetifier.processor.*;
import com.android.tools.build.jetifier.core.config.ConfigParser;
var maps = new java.util.HashSet<FileMapping>();
for (String s : System.getenv("JETIFY_IN").split(":")) maps.add(new FileMapping(new java.io.File(s), new java.io.File(System.getenv("JETIFY_OUT"), new java.io.File(s).getName())));
Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null).transform2(maps, true, false);
/exit
EOF

RES=()
for aar in "${AARS[@]}"; do
    name=$(basename "$aar" .aar)
    [[ "$aar" =~ $OLD ]] && aar="$A/jetified/$name.aar"
    [ -f "$aar" ] || { cat "$A/jetifier.log"; echo "missing $aar" >&2; exit 1; }
    dir="$A/aar/$name"
    unzip -qq -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$T/classes"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes"
    done
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not know these aapt2 forms.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
            -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
        RES+=(-S "$dir/res")
    fi
    if [ -f "$dir/R.txt" ]; then
        awk '$2 == "id" { print $3 }' "$dir/R.txt" >> "$A/ids.txt"
        cat "$dir/R.txt" >> "$A/symbols/$package"
    fi
done

rm -rf "$T/classes/META-INF"

# Forward @id references in library layouts need every id declared up front.
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    sort -u "$A/ids.txt" | sed 's/.*/<item type="id" name="&"\/>/'
    echo '</resources>'
} > "$A/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -S "$A/ids" \
    -A src/main/assets -I "$FRAMEWORK" -J "$A/gen" -F "$A/resources.ap_" \
    --output-text-symbols "$A" 2>&1 | grep -v -E '^(warning|\s*$)|Unable to find|not found' || true
[ -f "$A/gen/com/beltetec/loibaihat/R.java" ] || { echo "aapt made no R.java" >&2; exit 1; }

# Each library gets a small R class with its own symbols and the merged values.
for symbols in "$A"/symbols/*; do
    package=$(basename "$symbols")
    mkdir -p "$A/gen/${package//.//}"
    sort -u "$symbols" | awk -v pkg="$package" '
        NR == FNR { key = $2 " " $3; $1 = $2 = $3 = ""; value[key] = substr($0, 4); next }
        ($2 " " $3) in value { body[$2] = body[$2] "    public static " $1 " " $3 " = " value[$2 " " $3] ";\n" }
        END {
            print "package " pkg ";\npublic final class R {"
            for (type in body) printf "  public static final class %s {\n%s  }\n", type, body[type]
            print "}"
        }' "$A/R.txt" - > "$A/gen/${package//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$A/resources.ap_
android_custom_package=com.beltetec.loibaihat
EOF
