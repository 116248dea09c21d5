#!/usr/bin/env bash
# The Android steps Maven has no plugin for, run by the pom in generate-sources:
#  1. unpacks each AAR once and puts its classes (classes.jar, libs/*.jar) into target/classes,
#     or into target/test-classes for the AARs only the tests use;
#  2. rewrites each AAR's res/ for Debian's aapt 1 (it rejects some aapt2-era forms);
#  3. runs aapt: R.java for the app, one small R per library package (extending the app's R), and
#     target/resources.ap_, the linked resources Robolectric loads.
# Usage: android-prep.sh <basedir> <build dir>
set -euo pipefail
base=$1
out=$2
app_pkg=com.caltano.olanojek
fw=/usr/share/android-framework-res/framework-res.apk
cd "$base"
mkdir -p "$out/classes" "$out/test-classes" "$out/aars"

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$fw" ]; then
  echo "android-prep: installing aapt and android-framework-res (log: $out/apt-get.log)"
  { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res; } >"$out/apt-get.log" 2>&1
fi

read_list() { [ -s "$1" ] && tr ':' '\n' <"$1" | grep -v '^$' || true; }
mapfile -t main_aars < <(read_list "$out/aars-main.txt")
mapfile -t test_aars < <(read_list "$out/aars-test.txt")

# aapt 1 fixes for one unpacked AAR's res/ (copied to res-fixed/)
fix_res() {
  local src=$1 dst=$2
  rm -rf "$dst"
  cp -r "$src" "$dst"
  # API 30+ qualifiers use attrs and resources the API 29 framework-res lacks
  find "$dst" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  local xmls
  xmls=$(find "$dst" -name '*.xml')
  [ -n "$xmls" ] || return 0
  # <macro name="m">?attr/x</macro>: inline each @macro/m, then drop the macros
  perl -i -e '
    my (%m, %text);
    for my $f (@ARGV) { local $/; open my $h, "<", $f or die; $text{$f} = <$h>; $m{$1} = $2 while $text{$f} =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g; }
    exit 0 unless %m;
    for my $f (@ARGV) { my $t = $text{$f}; $t =~ s#\@macro/([A-Za-z0-9_]+)#exists $m{$1} ? $m{$1} : "\@macro/$1"#ge; $t =~ s#\s*<macro name="[^"]+">[^<]*</macro>##g;
      if ($t ne $text{$f}) { open my $h, ">", $f or die; print $h $t; } }
  ' $xmls
  perl -pi -e '
    s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
    s#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
    s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g;
    s#<attr format="[^"]*"\s+(name="android:[^"]+")#<attr $1#g;
    s#<dimen name="([^"]+)">\s*(-?[0-9.]+%p?)\s*</dimen>#<item type="dimen" format="fraction" name="$1">$2</item>#g;
    s#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g;
    s#\s+android:lStar="[^"]*"##g;
  ' $xmls
  # ids used before their @+id in one file: declare every id the library names
  local declared
  declared=$(cat $xmls | perl -ne 'print "$1\n" while /<item[^>]*type="id"[^>]*name="([^"]+)"/g; print "$1\n" while /<item[^>]*name="([^"]+)"[^>]*type="id"/g' | sort -u)
  mkdir -p "$dst/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    cat $xmls | perl -ne 'print "$1\n" while /"\@\+?id\/([A-Za-z0-9_.]+)"/g' | sort -u | comm -23 - <(echo "$declared") |
      sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'
  } >"$dst/values/aapt1-ids.xml"
}

unpack() { # aar, class folder
  local aar=$1 into=$2 name dir
  name=$(basename "$aar" .aar)
  dir="$out/aars/$name"
  [ -f "$into/.aar-$name" ] && [ -d "$dir" ] && return 0
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$into" -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  if [ -d "$dir/res" ]; then fix_res "$dir/res" "$dir/res-fixed"; fi
  touch "$into/.aar-$name"
}

for aar in "${main_aars[@]}"; do unpack "$aar" "$out/classes"; done
for aar in "${test_aars[@]}"; do
  printf '%s\n' "${main_aars[@]}" | grep -qxF "$aar" || unpack "$aar" "$out/test-classes"
done

# aapt, only when something it reads changed
gen="$out/generated-sources/aapt"
apk="$out/resources.ap_"
if [ -f "$apk" ] && [ -d "$gen" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$out/aars-main.txt" tools/android-prep.sh -newer "$apk" 2>/dev/null | head -1)" ]; then
  echo "android-prep: resources up to date"
  exit 0
fi
res_args=(-S src/main/res)
lib_pkgs=()
for aar in "${main_aars[@]}"; do
  dir="$out/aars/$(basename "$aar" .aar)"
  [ -d "$dir/res-fixed" ] && res_args+=(-S "$dir/res-fixed")
  pkg=$(perl -ne 'print "$1\n" if /package="([^"]+)"/' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && lib_pkgs+=("$pkg")
done
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$fw" -J "$gen" -F "$apk.tmp"
mv "$apk.tmp" "$apk"
app_r="$gen/${app_pkg//.//}/R.java"
sed -i 's/public static final class/public static class/' "$app_r"
kinds=$(perl -ne 'print "$1\n" if /public static class (\w+) \{/' "$app_r")
for pkg in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
  mkdir -p "$gen/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app_pkg.R.$k {}"; done
    echo "}"
  } >"$gen/${pkg//.//}/R.java"
done
echo "android-prep: aapt linked ${#res_args[@]} res args, ${#lib_pkgs[@]} library R classes"
