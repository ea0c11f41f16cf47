#!/bin/bash
# Build step run by Maven in generate-sources (see pom.xml): puts the classes of the AARs that
# maven-dependency-plugin copied into target/aar/<scope>/ on the class path, makes R.java and the
# resource apk with Debian's aapt from src/main/res and the AARs' res, and writes Robolectric's
# test_config.properties.
set -e
cd "$(dirname "$0")"
T=$PWD/target
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/aapt"
mkdir -p "$X" "$T/tmp" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/android"
res=()
pkgs=()
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  d=$X/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  [ "$scope" = test ] && continue
  # The pre-AndroidX support libraries are there for their classes alone (material-calendarview).
  case $(basename "$aar") in support-*) continue ;; esac
  if [ -d "$d/res" ]; then
    # Three edits that aapt v1 needs to read res written for newer tools.
    find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
      's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
       s{(<attr\b[^>]*>)}{my $t=$1; $t=~s/\s+format="[^"]*"// if $t=~/name="android:/; $t}ge' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*/*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/aapt" \
  -F "$T/android/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=cn.com.dorvevel.homes
EOF
