#!/usr/bin/env bash
# Unpacks the AARs (classes into the class output, res to aapt), pins the first commit's resource ids
# and runs Debian's aapt: R for every package the code uses, and the resource table Robolectric reads.
set -e
T=$1; C=$2; OUT=$3; mkdir -p $C $OUT/gen; S=""; R=""
P=com.norlelor.video.lib.share:com.zentaria.lib:com.welrirel.fxc.api.login:com.welrirel.fxc.mod.dialog:com.welrirel.fxc.analytics
P=$P:com.welrirel.fxc.sharelib:com.welrirel.fxc.imgloader:com.welrirel.fxc.lib.vod:com.welrirel.fxc.module.showcase:com.norlelor.video.player.pushmsg
for f in $T/aar/*.aar; do d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $f -d $d; [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $C
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; R="$R $d/res"; fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; done
python3 build/public_ids.py $T/public-res src/main/res $R
aapt package -f -m --auto-add-overlay -J $OUT/gen -M src/main/AndroidManifest.xml -A src/main/assets -S $T/public-res -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P -F $T/resources.ap_
