#!/usr/bin/env bash
# Unpacks each copied AAR: its classes (and libs/*.jar) into this module's output, its res/, R.txt
# and AndroidManifest.xml into target/aar/<name>/ for the app's resource link.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar); d=aar/$n; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d classes; done
  rm -rf "$d"/classes.jar "$d"/libs "$d"/jni
done
rm -rf classes/module-info.class classes/META-INF/versions classes/META-INF/MANIFEST.MF
