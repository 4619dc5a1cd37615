#!/usr/bin/env bash
# Run by Maven: puts the AARs' classes in target/classes, builds R classes and resources.ap_ with
# Debian's aapt, and makes the Kotlin Android Extensions plugin loadable.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf classes aar-res r && mkdir -p classes aar-res r
packages=com.welmeria.uikit:androidx.media:com.swipecrafts.dharanadarshaschool
res_dirs=()
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "aar-res/$name"
  for jar in "aar-res/$name"/classes.jar "aar-res/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  packages+=:$(grep -o 'package="[^"]*"' "aar-res/$name/AndroidManifest.xml" | cut -d'"' -f2)
  if [ -d "aar-res/$name/res" ]; then
    # Rewrite three forms that aapt v1 rejects.
    find "aar-res/$name/res" -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/"@id\//"@+id\//g' {} +
    res_dirs+=(-S "aar-res/$name/res")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res_dirs[@]}" \
  -J r -F resources.ap_ --extra-packages "$packages"
javac -nowarn -d classes $(find r -name R.java)

# The plugin is built for the shaded compiler; point its com.intellij names at the unshaded one.
python3 - android-extensions.jar android-extensions-relocated.jar <<'EOF'
import struct, sys, zipfile
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
def relocate(data):
    count, i, k, out = struct.unpack('>H', data[8:10])[0], 10, 1, [data[:10]]
    while k < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length].replace(b'org/jetbrains/kotlin/com/intellij', b'com/intellij')
            text = text.replace(b'org.jetbrains.kotlin.com.intellij', b'com.intellij')
            out.append(struct.pack('>BH', 1, len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        k += 2 if tag in (5, 6) else 1
    return b''.join(out) + data[i:]
source, target = zipfile.ZipFile(sys.argv[1]), zipfile.ZipFile(sys.argv[2], 'w')
for entry in source.infolist():
    data = source.read(entry)
    target.writestr(entry, relocate(data) if entry.filename.endswith('.class') else data)
target.close()
EOF
