#!/usr/bin/env bash
# Dev helper, not part of the build: compiles every source (all of src/main/java, excludes ignored,
# plus stubs/android and R) into a private temporary folder and prints javac's errors, so that
# several people can check their work at once without touching target/classes.
# Needs one `mvn -q -DskipTests generate-sources` first. Usage: tools/javac-check.sh [grep pattern]
set -uo pipefail
cd "$(dirname "$0")/.."
t=$(mktemp -d)
trap 'rm -rf "$t"' EXIT
mkdir -p "$t/gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
  $(for d in target/aars/*/res-fixed; do printf -- '-S %s ' "$d"; done) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" >"$t/aapt.log" 2>&1 || { cat "$t/aapt.log"; exit 1; }
cp -r target/generated-sources/aapt/. "$t/libr" 2>/dev/null; rm -rf "$t/libr/com/caltano"
sed -i 's/public static final class/public static class/' "$t"/gen/com/caltano/olanojek/R.java
cp=$(cat target/jars.txt):$(ls target/aars/*/classes.jar target/aars/*/libs/*.jar 2>/dev/null | tr '\n' ':')
find src/main/java stubs/android "$t/gen" "$t/libr" -name '*.java' 2>/dev/null >"$t/files"
javac -nowarn -proc:none -Xmaxerrs 100000 --release 17 -encoding UTF-8 -cp "$cp" -d "$t/out" @"$t/files" >"$t/log" 2>&1
# one line an error: file:line: message [symbol] [location]
awk -v pwd="$PWD/" '
  /\.java:[0-9]+: error: / { if (e != "") print e; e = $0; sub(pwd, "", e); next }
  e != "" && /^ *symbol: / { s = $0; sub(/^ *symbol: */, "", s); e = e " [" s "]"; next }
  e != "" && /^ *location: / { s = $0; sub(/^ *location: */, "", s); e = e " [in " s "]"; next }
  END { if (e != "") print e }' "$t/log" >"$t/errors"
grep -E -- "${1:-.}" "$t/errors"
echo "errors: $(wc -l <"$t/errors") in all, $(grep -cE -- "${1:-.}" "$t/errors") matching"
