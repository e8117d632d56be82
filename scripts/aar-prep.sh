#!/usr/bin/env bash
# The Android part of the plain-Maven build; run by maven-antrun-plugin in generate-sources.
#
#  1. explodes every AAR that Maven resolved (lists written by dependency:build-classpath)
#     into target/aar/exploded/<artifact>-<version>/  (redone only when the .aar changes)
#  2. jetifies AARs still compiled against the old support library (android.support.* -> androidx.*),
#     as Gradle's android.enableJetifier=true did, with scripts/Jetify.java (jetifier-processor)
#  3. rewrites the few aapt2-only forms in AAR resources that aapt1 rejects
#  4. puts each AAR's classes.jar (+ libs/*.jar) on the class path by copying the classes into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  5. runs aapt (v1, Debian package 'aapt') over the app's res/ plus every AAR's res/:
#       -J target/generated-sources/aapt  the app's R.java
#       --output-text-symbols target/aar  R.txt: every resource id of the linked app
#       -F target/aar/resources.ap_       binary resource apk that Robolectric loads (see
#                                         src/test/robolectric-config/com/android/tools/test_config.properties)
#     and writes each library package's R.java from the library's own R.txt with the app's ids
#
# usage: aar-prep.sh <basedir> <build-dir>
# env:   JETIFIER_CLASSPATH (set by the pom), JAVA_CMD, AAPT_MAX_RES_VERSION, ANDROID_FRAMEWORK_RES
set -euo pipefail

BASEDIR=$1
TARGET=$2
OUT=$TARGET/aar
EXPLODED=$OUT/exploded
GEN=$TARGET/generated-sources/aapt
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# resource directories qualified above this API level (values-v31, color-v31...) are ignored:
# they reference framework attributes that the API-29 framework-res.apk lacks
MAX_RES_VERSION=${AAPT_MAX_RES_VERSION:-29}
JAVA_CMD=${JAVA_CMD:-java}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "aar-prep: '$tool' missing - run ./build.sh (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "aar-prep: $FRAMEWORK missing - apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$EXPLODED" "$OUT/jetified" "$TARGET/classes" "$TARGET/test-classes"

# dependency:build-classpath writes one line, entries separated by ':'
aar_list() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | grep '\.aar$' || true; fi; }
MAIN_AARS=$(aar_list "$OUT/main-aars.txt")
TEST_ONLY_AARS=$(comm -13 <(echo "$MAIN_AARS" | sort) <(aar_list "$OUT/test-aars.txt" | sort))

# <group's last part>-<artifact>-<version>: two groups may publish the same artifact name
dir_of() { echo "$EXPLODED/$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)"; }

# unzip <aar> into <dir>, with its classes.jar and libs/*.jar unzipped into <dir>/classes
unpack() {
  local aar=$1 dir=$2 jar
  rm -rf "$dir"; mkdir -p "$dir/classes"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dir/classes"; fi
  done
  # a module-info.class in target/classes would make surefire run the tests on the module path
  rm -rf "$dir/classes/module-info.class" "$dir/classes/META-INF/versions"
}

# Support-library-era AAR: refers to android.support.* and never to androidx.*
needs_jetifier() {
  local dir=$1
  grep -rqa 'androidx/' "$dir/classes" && return 1
  grep -rqa 'android/support/' "$dir/classes" && return 0
  [ -d "$dir/res" ] && grep -rqa 'android\.support\.' "$dir/res" && return 0
  return 1
}

# AARs are built by aapt2, whose resource syntax is a little wider than aapt1's. Rewrites:
#   <id name="x"/>                               -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/>  -> <attr name="android:alpha"/>   (in styleables)
#   <dimen name="x">30%</dimen>                  -> <item type="dimen" format="fraction" name="x">30%</item>
#   ="@id/x" in layouts etc. (forward reference) -> ="@+id/x"
aapt1_compat() {
  local dir=$1
  [ -d "$dir/res" ] || return 0
  find "$dir/res" -path '*/values*/*.xml' -type f -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([^<]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
    {} +
  find "$dir/res" -name '*.xml' -type f ! -path '*/values*/*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
}

# write_library_r <package> <library R.txt>...: the library's R class, holding the symbols its R.txt lists
# with the ids aapt gave them in the app (target/aar/R.txt) - what the Android Gradle plugin does.
# (aapt's --extra-packages would instead copy every symbol into every library R: ~10x more to compile.)
# Symbols the app doesn't have (values-v31-only ones, stale transitive entries) are left out.
write_library_r() {
  local pkg=$1 out
  shift
  out=$GEN/$(echo "$pkg" | tr . /)/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { name = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; value[name] = v; next }
    {
      name = $2 " " $3
      if (name in done) next
      done[name] = 1
      if (!(name in value)) { missing++; next }
      if (!($2 in seen)) { seen[$2] = 1; types[++ntypes] = $2 }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " value[name] ";\n"
    }
    END {
      printf "/* generated by scripts/aar-prep.sh */\npackage %s;\n\npublic final class R {\n", pkg
      for (t = 1; t <= ntypes; t++) printf "  public static final class %s {\n%s  }\n", types[t], body[types[t]]
      printf "}\n"
      if (missing) printf "aar-prep: R of %s: left out %d symbol(s) the app does not have\n", pkg, missing > "/dev/stderr"
    }' "$OUT/R.txt" "$@" > "$out"
}

# --- 1-3: explode, jetify, make aapt1-compatible (only AARs that are new or changed) ---
JETIFY_ARGS=()
FRESH=()
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  dir=$(dir_of "$aar")
  if [ -f "$dir/.done" ] && [ ! "$aar" -nt "$dir/.done" ]; then continue; fi
  unpack "$aar" "$dir"
  if needs_jetifier "$dir"; then
    JETIFY_ARGS+=("$aar" "$OUT/jetified/$(basename "$dir").aar")
  fi
  FRESH+=("$aar")
done <<< "$(printf '%s\n%s\n' "$MAIN_AARS" "$TEST_ONLY_AARS")"

if [ ${#JETIFY_ARGS[@]} -gt 0 ]; then
  [ -n "${JETIFIER_CLASSPATH:-}" ] || { echo "aar-prep: JETIFIER_CLASSPATH not set" >&2; exit 1; }
  echo "aar-prep: jetifying $(( ${#JETIFY_ARGS[@]} / 2 )) support-library AAR(s)"
  "$JAVA_CMD" -cp "$JETIFIER_CLASSPATH" "$BASEDIR/scripts/Jetify.java" "${JETIFY_ARGS[@]}"
  for ((i = 0; i < ${#JETIFY_ARGS[@]}; i += 2)); do
    unpack "${JETIFY_ARGS[i+1]}" "$(dir_of "${JETIFY_ARGS[i]}")"
  done
fi

for aar in "${FRESH[@]}"; do
  dir=$(dir_of "$aar")
  aapt1_compat "$dir"
  touch "$dir/.done"
done

# --- 4: classes onto the class paths ---
RES_ARGS=()
ASSET_ARGS=()
[ -d "$APP_RES" ] && RES_ARGS+=(-S "$APP_RES")
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")
APP_PACKAGE=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
declare -A LIB_R=()   # package -> its AARs' R.txt files (newline-separated)

while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  dir=$(dir_of "$aar")
  cp -R "$dir/classes/." "$TARGET/classes/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then ASSET_ARGS+=(-A "$dir/assets"); fi
  # a library needs its own R class if it declares (or re-exports) any resource
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then LIB_R[$pkg]+="$dir/R.txt"$'\n'; fi
  fi
done <<< "$MAIN_AARS"

while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  cp -R "$(dir_of "$aar")/classes/." "$TARGET/test-classes/"
done <<< "$TEST_ONLY_AARS"

# --- 5: aapt: app R.java, R.txt, resource apk; then the library R classes ---
rm -rf "$GEN"; mkdir -p "$GEN"
CMD=(aapt package -f -m --auto-add-overlay
  --max-res-version "$MAX_RES_VERSION"
  -M "$MANIFEST"
  -I "$FRAMEWORK"
  "${RES_ARGS[@]}"
  "${ASSET_ARGS[@]}"
  --output-text-symbols "$OUT"
  -J "$GEN"
  -F "$OUT/resources.ap_")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
echo "aar-prep: aapt over $(( ${#RES_ARGS[@]} / 2 )) res dirs (command in $OUT/aapt-command.txt)"
rc=0
"${CMD[@]}" > "$OUT/aapt.log" 2>&1 || rc=$?
grep -v '^max res [0-9]*, skipping' "$OUT/aapt.log" >&2 || true
[ $rc -eq 0 ] || exit $rc

for pkg in "${!LIB_R[@]}"; do
  mapfile -t files <<< "${LIB_R[$pkg]%$'\n'}"
  write_library_r "$pkg" "${files[@]}"
done
echo "aar-prep: R classes for $APP_PACKAGE and ${#LIB_R[@]} library packages in $GEN"
