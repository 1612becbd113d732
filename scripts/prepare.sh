#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin); $1 is the build folder (target),
# $2 the list of left-out files (left-out.txt):
#  1. copies src/main/java into target/java-src, leaving out the paths on that list;
#  2. unpacks the AARs that maven-dependency-plugin copied into target/aars (classes into
#     target/classes, test-only ones into target/test-classes, resources into target/aar);
#  3. runs Debian's aapt over the app's and the libraries' resources: R sources for every
#     package that has resources, and the resource table target/resources.ap_;
#  4. writes the class-path file through which Robolectric finds the manifest and the table.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
LEFT_OUT="${2:-left-out.txt}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$T/java-src"
mkdir -p "$T/java-src"
cp -a src/main/java/. "$T/java-src/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LEFT_OUT" | while IFS= read -r line; do
  if [ -n "$line" ]; then rm -rf "$T/java-src/${line%/}"; fi
done

# 2. AARs; compiled classes go too, so that none stays from a file put on the list
rm -rf "$T/classes" "$T/test-classes"
unpack() { # $1 aar, $2 classes dir
  local aar="$1" out="$2" name
  name="$(basename "$aar" .aar)"
  local dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=".."/> nor format= on android: attrs in styleables,
      # nor @id/ references to ids that no values file declares
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  mkdir -p "$out"
  # META-INF stays: Kotlin finds top-level functions through its *.kotlin_module files
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  return 0
}
res_dirs=()
packages=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$T/classes"
  dir="$T/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=("-S" "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "$T"/aars-test/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$T/aars/$(basename "$aar")" ] && continue
  unpack "$aar" "$T/test-classes"
done

# 3. resources
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
extra="$(IFS=:; echo "${packages[*]}")"
# the app's own modules whose R the code imports share the app's resources
extra="$extra:com.evdatec.designsystem:com.evdatec.core:com.evdatec.data:com.evdatec.localstorage"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "${extra#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# 4. Robolectric's view of the app
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.evdatec
EOF
