#!/usr/bin/env bash
# Unpacks every copied AAR into target/aars/<name>/, merges its classes.jar into target/classes,
# and rewrites the three things Debian's aapt 1 rejects in library values.
set -e
target=$1
mkdir -p "$target/classes" "$target/aars"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/ android:lStar="[^"]*"//g; /<item name="android:lStar"/d; /<attr name="android:lStar"/d'
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
done
rm -rf "$target/classes/META-INF/"*.kotlin_module.tmp 2>/dev/null || true
