#!/bin/bash
# Run by the pom (generate-sources): the AARs' classes, R and the resource apk (Debian's aapt),
# the AIDL interfaces (Debian's aidl) and the native core stand-in (gcc).
# Arguments: target dir, JDK home, framework-res.apk.
set -e
T=$1; JDK=$2; FRAMEWORK=$3; G=$T/generated-sources
mkdir -p $T/aar $T/classes $T/test-classes $T/native $G/r $G/aidl
S=""; P=""
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n
  mkdir -p $d; unzip -qo $a -d $d
  case $n in androidx.test.*) out=$T/test-classes;; *) out=$T/classes;; esac
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $out -x 'META-INF/*'; fi
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m -J $G/r -M src/main/AndroidManifest.xml -S src/main/res $S -I $FRAMEWORK \
  --auto-add-overlay --extra-packages ${P#:} -F $T/resources.ap_
for f in $(find src/main/aidl stubs/aidl -name '*.aidl' 2>/dev/null); do
  aidl -psrc/main/aidl/declared-types -Isrc/main/aidl -Istubs/aidl -o$G/aidl $f
done
if ls stubs/native/*.c >/dev/null 2>&1; then
  gcc -shared -fPIC -I$JDK/include -I$JDK/include/linux -o $T/native/libcashcore-lib.so stubs/native/*.c
fi
