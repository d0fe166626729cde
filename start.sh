#!/usr/bin/env bash
# Starts the stand-ins (the HTTPS server for rss2json and FCM, and an SMTP host) and runs the app
# from its launcher in its host, Robolectric, printing what it shows.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp stubs/database.json target/database.json
java -cp "target/classes:$(cat target/classpath.txt)" standin.StandInServer 443 stubs/feeds/feeds.map target/standin.p12 changeit &
server=$!
/usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:8025 &
smtp=$!
trap 'kill $server $smtp' EXIT
sleep 2
mvn -q -B surefire:test -Dtest=StartExample -Dstart.argLine="-Dfirebase.database=$PWD/target/database.json"
