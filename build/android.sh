#!/usr/bin/env bash
# The Android part of the Maven build, for a machine without the Android SDK: unpacks each AAR's
# classes onto the class path, renames mosby's support-library references to androidx (as Jetifier
# does), and runs Debian's aapt over the app's and the AARs' resources, which makes the R classes
# and the resource package that Robolectric loads.
# Usage (from pom.xml): build/android.sh <target dir>
set -euo pipefail
target=$(realpath "$1"); root=$(pwd)
work=$target/android
rm -rf "$work"; mkdir -p "$work/aar" "$work/res" "$work/gen" "$target/classes" "$target/test-classes"

main=$(tr ':' '\n' < "$target/aars-main.txt")
for aar in $(tr ':' '\n' < "$target/aars-all.txt"); do
  name=$(basename "$aar" .aar); d=$work/aar/$name
  unzip -qo "$aar" -d "$d"
  out=$target/test-classes; grep -qxF "$aar" <<< "$main" && out=$target/classes
  case $name in
    mvp-*|presentermanager-*|utils-fragment-*)
      mkdir -p "$d/classes"; unzip -qo "$d/classes.jar" -d "$d/classes"
      java -cp "$(cat "$target/asm.txt")" "$root/build/Jetify.java" "$d/classes" "$out" ;;
    *) [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$out" ;;
  esac
  for jar in "$d"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qo "$jar" -d "$out"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects some newer resource forms: rewrite those in the copy only
    cp -r "$d/res" "$work/res/$name"
    find "$work/res/$name" -name '*.xml' -exec perl -0pi -e '
      s/<id name=/<item type="id" name=/g;
      s/(<attr name="android:[^"]*") format="[^"]*"/$1/g;
      s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;' {} +
    find "$work/res/$name" -path '*/values*' -prune -o -name '*.xml' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    resdirs+=(-S "$work/res/$name")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$root/src/main/res" "${resdirs[@]}" \
  -A "$root/src/main/assets" -J "$work/gen" --extra-packages "$extra" -F "$work/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=de.beldario.agricola
PROPS
