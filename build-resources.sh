#!/usr/bin/env bash
# Run by the pom (generate-sources): unpacks each AAR that copy-dependencies put in target/aars,
# puts its classes into target/classes (androidx.test's into target/test-classes), then makes R
# and target/resources.ap_ with aapt from src/main/res and the AARs' resources.
set -e
cd "$(dirname "$0")"
aars=target/aars; out=target/classes; tout=target/test-classes; gen=target/generated-sources/r
mkdir -p $gen $out $tout
res=(); pkgs=()
for aar in $aars/*.aar; do
  d=${aar%.aar}; rm -rf $d; mkdir -p $d; unzip -q -o $aar -d $d
  case $(basename $d) in androidx.test*) dest=$tout;; *) dest=$out;; esac
  if [ -f $d/classes.jar ]; then unzip -q -o $d/classes.jar -d $dest; fi
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $gen -F target/resources.ap_
