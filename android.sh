#!/usr/bin/env bash
# Class path and R from artifacts.txt, with Debian's aapt.
set -e
mkdir -p target/aar target/r
res=() packages=()
while read -r group version artifacts; do
    for a in $(eval echo $artifacts); do
        type=aar
        [[ $a == *.jar ]] && type=jar a=${a%.jar}
        file=~/.m2/repository/${group//.//}/$a/$version/$a-$version.$type
        [ -f $file ] || mvn -q dependency:get -Dartifact=$group:$a:$version:$type -Dtransitive=false
        [ $type = jar ] && { unzip -qo $file -d target/classes; continue; }
        dir=target/aar/$a-$version
        unzip -qo $file -d $dir
        unzip -qo $dir/classes.jar -d target/classes
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml))
        [ -f $dir/res/values/values.xml ] || continue
        sed -i -e '/android:lStar/d' -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
            $dir/res/values/values.xml
        res+=(-S $dir/res)
    done
done < artifacts.txt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/resources.ap_ \
    --extra-packages $(IFS=:; echo "${packages[*]}")
javac -d target/classes $(find target/r -name R.java)
