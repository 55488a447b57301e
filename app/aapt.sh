#!/usr/bin/env bash
# Makes R (com.rallevex.ledbanner.R, app.R, the libraries' R and data binding's R, all with one set of ids)
# and target/resources.ap_ with Debian's aapt, then tells Robolectric where the manifest and resources are.
set -e
app=$1; root=$(cd "$app/.." && pwd); target=$app/target
aars=$root/android-libs/target/aars
args=(); pkgs=app:androidx.databinding.library:androidx.databinding.library.baseAdapters
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="$pkgs:$p"
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/assets"
# The app's one asset (fonts and video backgrounds) goes into the APK's assets.
cp "$root/src/main/resource.zip" "$target/assets/"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$pkgs" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.rallevex.ledbanner
PROPS
# Sources: src/main/java and stubs/ are copied to target/java-src without the files that stay out of
# the build (excluded.txt; the README says why each one does).
rm -rf "$target/java-src"; mkdir -p "$target/java-src"
cp -r "$root/src/main/java/." "$root/stubs/." "$target/java-src/"
grep -v '^#' "$app/excluded.txt" | while read -r f; do [ -n "$f" ] && rm -rf "$target/java-src/$f"; done
