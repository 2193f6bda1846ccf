cd target
for a in dependency/*.aar;do d=${a%.aar};unzip -qo $a -d $d;unzip -qo $d/classes.jar -d classes
[ -d $d/res ]&&S="$S -S $d/res";[ -s $d/R.txt ]&&P=$P:$(grep -om1 'package="[^"]*' $d/AndroidManifest.xml|cut -c10-);done
sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' dependency/*/res/*/*.xml
mkdir -p r;aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --extra-packages ${P#:} -F res.apk -J r&&javac -d classes `find r -name R.java`
