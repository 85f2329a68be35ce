#!/usr/bin/env bash
# Links the app's resources with the AARs' (unpacked by ../libs) using Debian's aapt2 against
# framework-res.apk; writes R for the app's package and com.weilan.gate (all ids), an R holding
# each library's own symbols for the packages whose classes read their R, and the
# test_config.properties through which Robolectric finds the linked resources.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); top=$(dirname "$app"); t=$app/target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/flat" "$t/generated-sources/r" && mkdir -p "$t/flat" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
libs=()
for d in "$top"/libs/target/aar/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$t/flat/$n.zip"; libs+=(-R "$t/flat/$n.zip")
  fi
done
aapt2 compile --dir "$top/src/main/res" -o "$t/flat/app.zip"
aapt2 link -o "$t/app.apk" -I "$fw" --manifest "$top/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${libs[@]}" -R "$t/flat/app.zip" --java "$t/generated-sources/r" --extra-packages com.weilan.gate \
  --output-text-symbols "$t/R.txt"
for d in "$top"/libs/target/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  out="$t/generated-sources/r/${pkg//.//}"; mkdir -p "$out"
  sort -k2,2 "$d/R.txt" | awk -v pkg="$pkg" 'NR==FNR { k=$2" "$3; $1=$2=$3=""; v[k]=substr($0,4); next }
    { k=$2" "$3; if (!(k in v)) next
      if ($2 != ty) { if (ty != "") print "  }"; ty=$2; print "  public static final class " ty " {" }
      a = ($1 == "int[]") ? "int[] " $3 " = " v[k] : "int " $3 " = " v[k]
      gsub(/[{}]/, "", a); if ($1 == "int[]") sub(/= /, "= { ", a)
      print "    public static " a ($1 == "int[]" ? " };" : ";") }
    BEGIN { print "package " pkg ";\npublic final class R {" } END { if (ty != "") print "  }"; print "}" }' \
    "$t/R.txt" - > "$out/R.java"
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/app.apk" "$top/src/main/AndroidManifest.xml" \
  > "$t/test-classes/com/android/tools/test_config.properties"
