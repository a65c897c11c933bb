set -e
npm install
mvn -q dependency:copy-dependencies -DoutputDirectory=target
cd target
C=../node_modules/@capacitor/android/capacitor/src/main
M=$PWD/../src/main/AndroidManifest.xml
S= P=com.getcapacitor.android
for a in *.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
find . -name values.xml | xargs sed -i 's/<id name=/<item type="id" name=/'
mkdir -p gen classes/com/android/tools
aapt package -f --auto-add-overlay -M $M -S ../src/main/res -S $C/res $S -A ../src/main/assets -A $C/assets \
  -I android-all-*.jar -F app.ap_ -m -J gen --extra-packages $P
printf "android_merged_manifest=$M\nandroid_resource_apk=$PWD/app.ap_\n" > classes/com/android/tools/test_config.properties
CP=classes:$(ls *.jar */classes.jar | tr '\n' :)
javac -d classes -cp $CP $(find $C/java gen ../src -name '*.java' ! -path 'gen/es/*')
java -cp $CP org.junit.runner.JUnitCore es.norvevan.recurso.MainActivityTest
